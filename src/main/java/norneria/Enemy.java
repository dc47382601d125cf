package norneria;

import de.pritavio.GameAPI.Sprite;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends Sprite implements ExplosionListener
{
    Explosion explode;
    Bomb bomb;

    public Enemy()
    {
        try
        {
            image = Image.createImage("/enemy.png");
            setImage(image);
            setBoundaryBox(7, 9, 32, 33);
        }
        catch( IOException e )
        {
        }
        bomb = new Bomb();
        bomb.setVisible(false);
        explode = new Explosion(2,1);
        explode.setListener(this);
        reset();
        visible = false;
    }

    public void explode()
    {
        explode.start(3, x+width/2-16, y);
        visible = false;
        NorneRia.displayable.addScore(50);
        ConfigSound.soundExplode();
    }

    public void reset()
    {
        visible = false;
        x = 128;
        y = 52;
        bomb.reset();
    }

    public void paint(Graphics g)
    {
        if (visible)
        {
            g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
            explode.paint(g);
        }
        if (bomb.isVisible())
        {
            bomb.paint(g);
            bomb.move(0, 75);
        }
    }

    public void tick(int w)
    {
        bomb.tick(w);
    }

    public void move(int dx)
    {
        super.move(dx, 0);
        if (x < -image.getWidth())
        {
            visible = false;
        }
    }

    public void explosionFinished( Explosion e )
    {
        reset();
    }

    public void throwBomb()
    {
        if (!bomb.isVisible())
        {
            bomb.setPos(x+width/2-bomb.width/2,y+height-bomb.height);
            bomb.setVisible(true);
            ConfigSound.soundThrowBomb();
        }
    }
}
