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

      int width = g.getClipWidth();
      int iw = image.getWidth();
      int ih = image.getHeight();

      // The image is never enlarged, and the height keeps the aspect ratio. Example: a 200x100
      // image on a 120-wide clip gives width 120 and height 60.
      if (width >= iw) width = iw;
      int height = (int)((float)width * ih / iw);
      if (height > g.getClipHeight()) {
         // Image is too tall; scale it down to fit entirely within the screen.
         height = g.getClipHeight();
         width = (int)((float)height * iw / ih);
      }

      // Scale the image by sampling its pixels.
      int[] pixels = new int[iw * ih];
      image.getRGB(pixels, 0, iw, 0, 0, iw, ih);
      int[] scaled = new int[width * height];
      for (int y = 0; y < height; y++) {
         int scaledRow = y * width;
         // Nearest-neighbour sampling takes source row y*ih/height and column x*iw/width.
         int sourceRow = y * ih / height * iw;
         for (int x = 0; x < width; x++) {
            scaled[scaledRow + x] = pixels[sourceRow + x * iw / width];
         }
      }
      image = Image.createRGBImage(scaled, width, height, true);
      // Centred in the clip area.
      g.drawImage(image, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
   }
}
