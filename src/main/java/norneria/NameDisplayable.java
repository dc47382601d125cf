/*
 * Form for entering a name for a new score. It shows an image and a text field prefilled with the
 * stored user name; its OK command saves the name, adds the score to the local list and returns to
 * the main displayable.
 */
package norneria;

import de.pritavio.GameAPI.Score.Score;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class NameDisplayable extends Form implements CommandListener {

    TextField tf;
    int score;

    public NameDisplayable(Image image, int rank, int score) {
        super(new StringBuffer("Rank (").append(rank).append(")").toString());
        this.score = score;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tf = new TextField(null, NorneRia.userName, 20, TextField.ANY);
        
        
        
        this.append(image);
        this.append(tf);
    }

    private void jbInit() throws Exception {
        this.setCommandListener(this);
        // The OK command is registered with type BACK and priority 1.
        this.addCommand(new Command("OK", Command.BACK, 1));
    }

    public void commandAction(Command c, javax.microedition.lcdui.Displayable d) {
        // An empty entry is ignored, so the form stays open.
        if (tf.getString().length()==0) return;
        
    	// strip line breaks from the entered name
    	String s="";
    	String n=tf.getString();
    	for (int i=0;i<n.length();i++) {
    		if (n.charAt(i)!='\n') s+=n.charAt(i);
    	}
    	// The cleaned name is stored as the user name first, then the score is added under it and
    	// the menu is rebuilt before it is shown again.
    	NorneRia.setUser(s);
        NorneRia.localScoreList.add(new Score(score, s));
        NorneRia.displayable.initMenu();
        NorneRia.display.setCurrent(NorneRia.displayable);
    }
}
