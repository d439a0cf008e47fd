// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.collection.ring;

/** Keeps the last samples up to its capacity. */
public class JcRingBuffer_double {
	private final double[]	mSamples;
	private int				mNext;
	private int				mSize;

	public JcRingBuffer_double(int pCapacity) {
		this.mSamples = new double[pCapacity];
	}

	public void addSample(double pValue) {
		this.mSamples[this.mNext] = pValue;
		this.mNext = (this.mNext + 1) % this.mSamples.length;
		this.mSize = Math.min(this.mSize + 1, this.mSamples.length);
	}

	public int getSize() {
		return this.mSize;
	}

	/** 1 is the oldest sample held, getSize() the newest. */
	public double getSample(int pIndex) {
		return this.mSamples[(this.mNext - this.mSize + pIndex - 1 + this.mSamples.length) % this.mSamples.length];
	}
}
