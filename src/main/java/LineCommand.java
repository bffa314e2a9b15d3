import javax.microedition.lcdui.Command;

/**
 * A command of the text view that jumps to a line of the text.
 */
final class LineCommand extends Command {
   public int line;

   LineCommand(String label, int line) {
      super(label, Command.SCREEN, 1);
      this.line = line;
   }
}
