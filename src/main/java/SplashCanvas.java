import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas {
   SplashCanvas(AppController app) {
   }

   /**
    * Every repaint reloads "tehilon.png" and rebuilds the scaled copy.
    */
   protected final void paint(Graphics g) {
      // Set the background to all white.
      g.setColor(255, 255, 255);
      g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

      // Draw the "tehilon" image onscreen.
      g.setColor(0, 0, 0);
      Image image = null;
      InputStream in = getClass().getResourceAsStream("tehilon.png");
      try { image = Image.createImage(in); in.close(); } catch (IOException e) {}

      int c = g.getClipWidth();
      int w = image.getWidth();
      int iw = image.getWidth();
      int ih = image.getHeight();

      // The image is never enlarged, and the height keeps the aspect ratio. Example: a 200x100
      // image on a 120-wide clip gives c=120 and h=60.
      if (c >= iw) c = iw;
      int h = (int)((float)c * ih / iw);
      if (h > g.getClipHeight()) {
         // Image is too tall; scale it down to fit entirely within the screen.
         h = g.getClipHeight();
         c = (int)((float)h * iw / ih);
      }

      // Scale the image by sampling its pixels.
      int[] pixels = new int[iw * ih];
      image.getRGB(pixels, 0, w, 0, 0, iw, ih);
      int[] scaled = new int[c * h];
      for (int y = 0; y < h; y++) {
         int i1 = y * c;
         // Nearest-neighbour sampling takes source row y*ih/h and column x*iw/c. w equals iw, so
         // it is the row stride.
         int i2 = y * ih / h * w;
         for (int x = 0; x < c; x++) {
            scaled[i1 + x] = pixels[i2 + x * iw / c];
         }
      }
      image = Image.createRGBImage(scaled, c, h, true);
      // Centred in the clip area.
      g.drawImage(image, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
   }
}
