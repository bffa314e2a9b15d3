/*
 * Builds a fixed Hebrew about screen from text items and vertical spacers, and shows the version
 * from the MIDlet's application properties. Its only command is a back command, and choosing it
 * hands control to the controller's main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;

public final class AboutForm extends Form implements CommandListener {
	private AppController controller;

	public AboutForm(AppController controller, MainMIDLet midlet) {
		super("אודות");
		this.controller = controller;
		append("תהילון\n");
		// A Spacer one pixel wide separates blocks vertically; the heights used in this form are
		// 5, 10 and 20.
		append(new Spacer(1, 10));
		// getAppProperty returns null when MIDlet-Version is not defined, and the string
		// concatenation then shows the text null.
		append("\nגרסה " + midlet.getAppProperty("MIDlet-Version") + "\n");
		append("© כל הזכויות שמורות לישראל ישראלי \n");
		append("author@mail.example\n");
		append("http://app.example/tehilon\n");
		append(new Spacer(1, 20));
		append("\nניתן להפיץ תוכנה זו באופן חופשי, כל עוד לא נגבית כל עמלה שהיא בעבורה. התוכנה היא חינמית ואיני דורש שום כסף עבורה. אם הרגשת שתוכנה זו הייתה שימושית, אתה יכול לשלוח לי סכום כסף שאתה מרגיש שהוא הוגן.\n");
		append(new Spacer(1, 20));
		append("\nספר תהלים זה איננו מוגה באופן מושלם. אינני לוקח שום אחריות על טעויות בכתיבת המילים או הניקוד של הפסוקים. השימוש על אחריות המשתמש בלבד.\n");
		append(new Spacer(1, 20));
		append("\nתודות\n");
		append(new Spacer(1, 5));
		append("\nאתר תהלים.נט\n");
		append("דפוס כהנים\n");
		append("דוד לוי\n");
		append("משה פרץ\n");
		addCommand(new Command("חזור", Command.BACK, 0));
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s) {
		controller.showMainMenu();
	}
}
