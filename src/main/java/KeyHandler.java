/*
 * Turns keyboard input into flags on the local player and a few global changes. W, A, S and D set
 * a movement flag on press and clear it on release, so holding a key keeps the player moving. Keys
 * 1 and 2 hold emotes the same way. The arrow keys step the skin index with wraparound, and SHIFT
 * stops the server connection loop.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyHandler extends KeyAdapter
{
public void keyPressed(KeyEvent e)
{
if (e.getKeyCode() == KeyEvent.VK_W)
	Game.p1.moveUp = true;

if (e.getKeyCode() == KeyEvent.VK_A)
	Game.p1.moveLeft = true;

if (e.getKeyCode() == KeyEvent.VK_S)
	Game.p1.moveDown = true;

if (e.getKeyCode() == KeyEvent.VK_D)
	Game.p1.moveRight = true;

// SHIFT stops the connection thread, which sends the departure record after its current exchange.
if (e.getKeyCode() == KeyEvent.VK_SHIFT)
	Game.sock.alive = false;

if (e.getKeyCode() == KeyEvent.VK_LEFT)
	{
	// While the player is invisible, Game.skin holds the index EffectManager set, so the arrow
	// keys leave it alone.
	if (Game.p1.invisible == false)
		{
		if (Game.skin > 0)
			Game.skin -= 1;
		else
			Game.skin = Game.numSkins - 1;
		}
	}

if (e.getKeyCode() == KeyEvent.VK_RIGHT)
	{
	if (Game.p1.invisible == false)
		{
		if (Game.skin < Game.numSkins - 1)
			Game.skin += 1;
		else
			Game.skin = 0;
		}
	}

if (e.getKeyCode() == KeyEvent.VK_1)
	Game.p1.emote1 = true;
if (e.getKeyCode() == KeyEvent.VK_2)
	Game.p1.emote2 = true;
}

public void keyReleased(KeyEvent e)
{
if (e.getKeyCode() == KeyEvent.VK_W)
	Game.p1.moveUp = false;

if (e.getKeyCode() == KeyEvent.VK_A)
	Game.p1.moveLeft = false;

if (e.getKeyCode() == KeyEvent.VK_S)
	Game.p1.moveDown = false;

if (e.getKeyCode() == KeyEvent.VK_D)
	Game.p1.moveRight = false;

if (e.getKeyCode() == KeyEvent.VK_1)
	Game.p1.emote1 = false;
if (e.getKeyCode() == KeyEvent.VK_2)
	Game.p1.emote2 = false;
}
}
