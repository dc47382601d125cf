/*
 * Drives an enemy sprite that drifts left across the top and drops one bomb at a time onto the
 * road. When shot it starts an air explosion, hides and adds 50 points; once the explosion ends,
 * reset puts it back hidden at the right edge.
 */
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
            setBoundaryBox(Config.ENEMY_BX1, Config.ENEMY_BY1, Config.ENEMY_BX2, Config.ENEMY_BY2);
        }
        catch( IOException e )
        {
        }
        bomb = new Bomb();
        bomb.setVisible(false);
        explode = new Explosion(Explosion.LARGE,1);
        explode.setListener(this);
        reset();
        visible = false;
    }

    public void explode()
    {
        explode.start(Explosion.AIR_LARGE, x+width/2-16, y);
        visible = false;
        NorneRia.displayable.addScore(50);
        ConfigSound.soundExplode();
    }

    public void reset()
    {
        visible = false;
        x = Config.SCREENWIDTH;
        y = Config.BALLOON_Y;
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
            // While hidden, the explosion is painted in its place.
            explode.paint(g);
        }
        if (bomb.isVisible())
        {
            bomb.paint(g);
            // A falling bomb moves 75 px down per painted frame.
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
        // Only one bomb at a time; it starts centred under the enemy's bottom edge.
        if (!bomb.isVisible())
        {
            bomb.setPos(x+width/2-bomb.width/2,y+height-bomb.height);
            bomb.setVisible(true);
            ConfigSound.soundThrowBomb();
        }
    }
}
