/*
 * Measures the cost of calling System.nanoTime(): it fills a large array with timestamps in ten
 * passes, prints the first hundred values with the gap to each next one, then reports the average
 * per-pass time and throughput in several units.
 */
package jc.systemoverwatch.processmonitor.test;

public class NanoTime {
	public static void main(String[] args) {
		System.out.println("Starting...");
		final int MAX = (Integer.MAX_VALUE/12);
		final int OUTER=10;
		
		// Holds about 179 million longs, roughly 1.4 GB, so the heap must be large enough.
		final long[] all = new long[MAX];
		System.out.println("Got it");
		
		final long startTimeMS = System.currentTimeMillis();
		for (int j=0;j<OUTER;j++) {
			for (int i=0;i<MAX;i++) {
				all[i] = System.nanoTime();
			}
		}
		final long endTimeMS = System.currentTimeMillis();
		
		for (int i=0;i<100;i++) {
			System.out.println("\t"+all[i]+"\t"+(all[i+1]-all[i]));
		}
		
		// Divided by OUTER to give ms per pass; a result of 0 makes the integer
		// divisions below throw.
		final long durMS = (endTimeMS-startTimeMS)/OUTER;
		System.out.println("Took ms: "+durMS);
		System.out.println("MAX: "+MAX);
		
		// The 1000L makes the product a long; in int arithmetic, 1000 times MAX would overflow.
		System.out.println("Speed: Steps/sec: "+(1000L*MAX)/durMS);
		System.out.println("Speed: Steps/msec: "+(1*MAX)/durMS);
		System.out.println("Speed: Steps/µsec: "+(1*MAX)/durMS/1000);
		System.out.println("Speed: Steps/nsec: "+MAX/(double)durMS/(1000*1000));
		System.out.println("Speed: nsec/step: "+(double)(durMS)*(1000*1000)/MAX);
	}
}
