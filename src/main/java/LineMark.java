/**
 * The start or end of a range of text lines drawn in the colour r, g, b.
 */
final class LineMark {
   int line;
   int r, g, b;

   LineMark(int line, int r, int g, int b) {
      this.line = line;
      this.r = r;
      this.g = g;
      this.b = b;
   }
}
