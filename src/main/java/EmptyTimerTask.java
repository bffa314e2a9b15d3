/*
 * Timer task whose run does nothing; its canvas argument is ignored.
 */
import java.util.TimerTask;

final class EmptyTimerTask extends TimerTask {
   EmptyTimerTask(TextCanvas canvas) {}

   public final void run() {
      // Do nothing.
   }
}
