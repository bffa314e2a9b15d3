/**
 * Holds a start index, an end index and a length; reserved is always stored as zero.
 */
public final class IndexRange {
	public int startIndex;
	public int endIndex;
	public int reserved;
	public int length;

	public IndexRange(int start, int end, int reserved, int length) {
		startIndex = start;
		endIndex = end;
		this.reserved = 0;
		this.length = length;
	}
}
