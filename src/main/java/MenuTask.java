/*
 * Timer task that shows the controller's main menu when it fires; the midlet argument is not kept.
 */
import java.util.TimerTask;

final class MenuTask extends TimerTask {
   private final AppController controller;

   MenuTask(MainMIDLet midlet, AppController app) {
      controller = app;
   }

   public final void run() {
      // Show the main menu.
      controller.showMainMenu();
   }
}
