/**
 * Detects overlaps between the local player and every active remote player, and passes "it" on
 * when the local player holds it. A thread of its own calls checkForCollision in an unbroken loop.
 * Each pass recounts the overlaps, and collided records whether the previous pass found any, so
 * the handoff can fire only on a pass that follows one with no overlap. The handoff is signalled
 * through ServerConnection's static command fields, and p1.it is cleared so the rest of the pass
 * cannot hand it on again.
 */
class CollisionChecker implements Runnable
{
Thread t1;

boolean alive = true;

int numCollisions = 0;

boolean collided = false;

/**
 * Copied once at construction, so every overlap box here is Game.size wide.
 */
int size = Game.size;

CollisionChecker()
{
start();
}

void start()
{
if(t1 == null)
	{
	t1 = new Thread(this);
	t1.start();
	}
}

public void run()
{
while (alive)
	{
	checkForCollision();
	}
}

void checkForCollision()
{
numCollisions = 0;

for (int nops = 0; nops < ServerConnection.numSockets; nops++)
	{
	if (Game.op[nops] != null)
		{
		if (Game.op[nops].active)
			{
			// Remote screen x is (Game.w/2 - size/2) - x + relx, the same placement used to draw
			// remote players. The test passes when either that left edge or the right edge lies
			// within p1's span [p1.x, p1.x+size].
			if ( ((((Game.w/2 - size/2) - Game.op[nops].x) + Game.relx <= Game.p1.x + size) && (((Game.w/2 - size/2) - Game.op[nops].x) + Game.relx >= Game.p1.x)) || 
						 ( (((Game.w/2 - size/2) - Game.op[nops].x) + Game.relx + size <= Game.p1.x + size) && (((Game.w/2 - size/2) - Game.op[nops].x) + Game.relx + size >= Game.p1.x)) )
				{
				// Runs the same edge test on the vertical axis, so the boxes count as touching
				// only when both axes pass.
				if (((((Game.h/2 - size/2) - Game.op[nops].y) + Game.rely <= Game.p1.y + size) && (((Game.h/2 - size/2) - Game.op[nops].y) + Game.rely >= Game.p1.y)) ||
						( ((((Game.h/2 - size/2) - Game.op[nops].y) + Game.rely + size <= Game.p1.y + size) && (((Game.h/2 - size/2) - Game.op[nops].y) + Game.rely + size >= Game.p1.y)) ))
					{

					//only the first touch passes "it" on, not every check while still overlapping
					if (collided == false && Game.p1.it == 1)
						{
						ServerConnection.otherPlayerCommand = 1;
						ServerConnection.otherPlayerNumMessage = nops;
						Game.p1.it = 0;
						}

					numCollisions += 1;
					}
				}
			}
		}
	}

// Stored for the next pass, which fires a handoff only when this value is false.
if (numCollisions > 0)
	collided = true;
else
	collided = false;

}

}
