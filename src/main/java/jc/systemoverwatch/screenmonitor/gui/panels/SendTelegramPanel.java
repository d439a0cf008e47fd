/*
 * Lets the user tick Telegram users and, when the check runs, sends each ticked user the
 * application's default dialog title plus " Timeout" through the PAJ bot. The constructor fills
 * the list with every JcETelegramUser constant. The selection is not stored, so dispose has
 * nothing to write.
 */
package jc.systemoverwatch.screenmonitor.gui.panels;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

import jc.lib.collection.list.JcList;
import jc.lib.gui.layout.table.JcTableLayout4;
import jc.lib.gui.panel.items.checked.JcCheckedItemListPanel;
import jc.lib.io.net.messaging.telegram.entities.JcETelegramBot;
import jc.lib.io.net.messaging.telegram.entities.JcETelegramUser;
import jc.lib.io.net.messaging.telegram.send.JcUTelegramSend;
import jc.lib.lang.app.JcUApp;
import jc.systemoverwatch.screenmonitor.gui.MainWindow;

public class SendTelegramPanel extends ACheckPanel {
	private static final long						serialVersionUID	= -7528326486235397663L;
	private final JcCheckedItemListPanel<JcETelegramUser>	gLstUsers			= new JcCheckedItemListPanel<>();
	
	public SendTelegramPanel() {
		this.setLayout(new JcTableLayout4(new float[] { -100, 1 }, new float[] { -90 }, 0));
		this.setName("sendTelegramPanel");
		this.setBorder(new LineBorder(Color.BLACK));
		this.add(new JLabel("Send Message to:"));
		this.add(this.gLstUsers);
		this.gLstUsers.setListData(Arrays.asList(JcETelegramUser.values()));
	}
	
	@Override
	public String getTitle() { return "Send Message:"; }
	
	@Override
	public void runCheck(MainWindow pParent) {
		final JcList<JcETelegramUser> selected = this.gLstUsers.getSelectedItems();
		// Each send has its own try block, so a failing recipient only prints a stack trace and
		// the remaining users are still tried.
		for (final JcETelegramUser tu : selected)
			try {
				JcUTelegramSend.sendMessage(JcETelegramBot.PAJ, tu, JcUApp.getDefaultDialogTitle() + " Timeout", false);
			} catch (final Exception e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public void dispose() {}
	
}
