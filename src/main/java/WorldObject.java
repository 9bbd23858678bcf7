import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

class WorldObject extends JComponent
implements Runnable
{
  Thread thread;
  int tickDelay = 2;
  boolean alive = true;
  int x = 0;
  int y = 0;
  int size = f.size;
  int objectType = 0;
  BufferedImage objectImage = f.objects;
  int animFrame = 0;
  int animCounter = 0;
  int tileSize = 16;
  
  WorldObject(int type, int newx, int newy)
  {
    objectType = type;
    x = newx;
    y = newy;
    setBounds(x + f.relx, y + f.rely, size, size);
    start();
  }
  
  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.drawImage(objectImage,0,0,size,size, 0 + animFrame * tileSize, 0 + objectType * tileSize, tileSize + animFrame * tileSize, tileSize + objectType * tileSize, null); 
  }
  
  void start()
  {
    if(thread == null)
    {
      // Object threads join the f.obla thread group.
      thread = new Thread(f.obla,this);
      thread.start();
    }
  }
  
  public void run()
  {
    while(alive == true)
    {
      // Objects cycle four frames, advancing once every 65 ticks.
      if(animCounter == 64)
         {
           if(animFrame == 3)
           {
             animFrame = 0;
           } else 
           {
             animFrame++;
           }
           animCounter = 0;
         } else 
         {
           animCounter++;
         }
      // Objects store world coordinates; screen position adds the current scroll offset each tick.
      setLocation(x + f.relx, y + f.rely);
      // Layer and repaint work is done only while some part of the object overlaps the window.
      if((x + f.relx < f.l && x + size + f.relx> 0) && (y + f.rely < f.h && y + size + f.rely > 0))
      {
        // draw behind the player when above it, in front when below it
        if ((y + f.rely + size <= f.p1.y+f.p1.size)&&(JLayeredPane.getLayer(this) != 103))
        {
          try
          {
            f.jl.setLayer(this, 103);
          }
          catch (Exception e)
          {}
        }
        else if ((y + f.rely + size > f.p1.y+f.p1.size) && (JLayeredPane.getLayer(this) !=105))
        {
          try
          {
            f.jl.setLayer(this, 105);
          }
          catch (Exception e)
          {}
        }
        repaint();
      }
     
     
      try{thread.sleep(tickDelay);}catch(Exception e){}
    }
  }
}
