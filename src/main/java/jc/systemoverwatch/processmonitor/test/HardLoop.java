/*
 * Prints random numbers in a loop with no sleep for about ten seconds, keeping one thread busy.
 */
package jc.systemoverwatch.processmonitor.test;

public class HardLoop {
	public static void main(String[] args) {
		System.out.println("Starting...");
		long ms=System.currentTimeMillis();
		do {
			System.out.println(Math.random());
		} while (System.currentTimeMillis()-ms<=10000);
		System.out.println("Done!");
	}
}
