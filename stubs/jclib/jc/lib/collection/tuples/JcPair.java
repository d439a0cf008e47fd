// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.collection.tuples;

public class JcPair<A, B> {
	public final A	First;
	public final B	Second;

	public JcPair(A pFirst, B pSecond) {
		this.First = pFirst;
		this.Second = pSecond;
	}

	@Override
	public String toString() {
		return "[" + this.First + ", " + this.Second + "]";
	}
}
