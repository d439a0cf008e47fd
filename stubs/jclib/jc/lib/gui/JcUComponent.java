// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui;

import java.awt.Component;

public class JcUComponent {
	public static void setHeight(Component pComponent, int pHeight) {
		pComponent.setSize(pComponent.getWidth(), pHeight);
	}
}
