import java.util.Timer;

import javax.microedition.midlet.MIDlet;

public class MainMIDLet extends MIDlet {
   /**
    * The splash stays up until a one-shot timer fires 2000 ms later on its own thread and opens
    * the main menu.
    */
   public MainMIDLet() {
      // Create the application controller.
      final AppController app = new AppController(this);
      
      // Cover the screen with the splash image.
      app.showScreen(new SplashCanvas(app));
      
      // Give the user time to look at the splash image, then show the main menu.
      (new Timer()).schedule(new MenuTask(this, app), 2000);
   }

   protected void destroyApp(boolean unconditional) {
   }

   protected void pauseApp() {
   }

   protected void startApp() {
   }
}
