/*
 * Applies one timed power-up at a time to the local player. Another class writes a nonzero code
 * into the static effect field. The manager's thread polls it every 2 ms, sets active, applies the
 * change and blocks about ten seconds in timer while the HUD counts down. It then undoes the
 * change and clears both effect and active. Code 1 sets speed 4 instead of 2, code 2 makes the
 * player invisible, code 3 shrinks the player to a quarter of full size, and code 4 moves the view
 * to a random world object.
 */
import java.awt.Color;
import java.util.Random;

class EffectManager implements Runnable
{
Thread t;

int tick = 2;
boolean alive = true;

static int effect = 0;
static int time = 10000;

/**
 * SlotMouseListener reads this to refuse a new effect while one is running.
 */
static boolean active = false;

static Random r = new Random();

EffectManager()
{
start();
}

void start()
{
if (t == null)
	{
	t = new Thread(this);
	t.start();
	}
}

public void run()
{
while(alive)
	{
	while(effect != 0)
		{
		active = true;	
		if (effect == 1)
			{
			Game.p1.spd = 4;
			timer();
			Game.p1.spd = 2;
			}
		else if (effect == 2)
			{
			// The chosen skin is saved and the index is set to numSkins, one past the range the
			// arrow keys cycle through. KeyHandler ignores skin keys while invisible, so the saved
			// value is still valid at restore.
			int savedSkin = Game.skin;
			Game.skin = Game.numSkins;
			Game.p1.invisible = true;
			timer();
			Game.skin = savedSkin;
			Game.p1.invisible = false;
			}
		else if (effect == 3)
			{
			Game.p1.size = Game.size/4;
			// Recentres the shrunken player; with a 1280x768 window and size 16, the bounds start
			// at (632, 376).
			Game.p1.setBounds((Game.w/2)-Game.p1.size/2, (Game.h/2)-Game.p1.size/2, Game.p1.size, Game.p1.size);
			Game.p1.tiny = 1;
			timer();
			Game.p1.size = Game.size;
			Game.p1.setBounds((Game.w/2)-Game.p1.size/2, (Game.h/2)-Game.p1.size/2, Game.p1.size, Game.p1.size);
			Game.p1.tiny = 0;
			}
		else if (effect == 4)
			{
			int obj = r.nextInt(Game.numObj);
			Game.relx = (-1*Game.objs[obj].x)+Game.p1.x;
			// View offsets are computed from the chosen object's position and p1's, and they are
			// not restored after the timer.
			Game.rely = (-1*Game.objs[obj].y)+Game.p1.y;
			timer();
			}
		//add more effects here, just make sure to have them match the ones on HudPanel
		effect = 0;
		active = false;
		}

	try
		{
		t.sleep(tick);
		}
	catch (Exception e)
		{;}
	}
}

void timer()
{
HudPanel.effectTimer.bkgdChanger = Color.RED;

// Ten one-second steps show 10 down to 1; afterwards the label goes back to 10 and the background
// to white.
for (int i=0;i<10;i++)
	{
	HudPanel.effectTimer.time.setText("" + (10-i));

	try
		{
		t.sleep(1000);
		}
	catch (Exception e)
		{;}
	}

HudPanel.effectTimer.bkgdChanger = Color.WHITE;

HudPanel.effectTimer.time.setText("10");
}
}
