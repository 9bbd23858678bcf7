/*
 * Client side of a TCP link on port 44440. The constructor connects, reads one seed byte and
 * starts the thread. Each round of the thread's loop writes an 11-byte record about the local
 * player, then reads a player count, ten bytes per other player and one status byte. The static
 * otherPlayerCommand and otherPlayerNumMessage act as a one-shot outbox: they go out with the next
 * record and are then zeroed. When the loop stops, clean sends a final record and closes the
 * socket and both streams.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class ServerConnection implements Runnable 
{
  Thread thread;
  boolean alive = true;
  Socket socket;
  static int numSockets = 8;
  static int otherPlayerCommand = 0;
  static int otherPlayerNumMessage = 0;
  String ip = "";
  int port = 44440;
  boolean active = false;
  InputStream inputStream;
  OutputStream outputStream;
  int otherPlayerNum = 0;
  int otherPlayerx = 0;
  int otherPlayery = 0;
  int otherPlayerSkin = 0;
  int otherPlayerAnimFrame = 0;
  int otherPlayerAnimRow = 0;
  int otherPlayerItValue = 0;
  int otherPlayerTinyValue = 0;
  int dataMult = 0;
  int dataLeft = 0;
  int seed = 0;
  
  ServerConnection(String ipAddress)
  {
    ip = ipAddress;
    System.out.println("Attempting to connect to " + ip + " on port " + port + "...");
    try
    {
      socket = new Socket(ip, port);
      System.out.println("Connection successful.\n");
      inputStream = socket.getInputStream();
      // The seed is read before the thread starts. It is -1 if the stream has already ended. If
      // the connection fails, no thread is started and socket stays null.
      seed = inputStream.read();
      start();
    } catch (Exception e)
    {
      System.out.println("Error connecting to server: " + e);
    }
  }
  
  void start()
  {
    if(thread == null)
    {
      thread = new Thread(this);
      thread.start();
    }
  }
  
  public void run()
  {
    // If the streams can't be obtained, alive is cleared so the loop is skipped, but clean still
    // runs.
    try
    {
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
    } catch (Exception e)
    {
      System.out.println("Error setting up streams: " + e);
      alive = false;
    }
    // An exception that escapes a round ends the loop silently and falls through to clean.
    try
    {
    while(alive == true)
    {
      sendClientData();
      readInOtherPlayerData();
    }
    } catch (Exception e)
    {
      
    }
    clean();
  }
  
  void sendClientData()
  {
    try
    {
      // write sends only the low 8 bits, so each coordinate goes as a high byte and a low byte.
      // For example, 1000 becomes 3 and 232, and 3 × 256 + 232 rebuilds it. Values above 65535
      // lose their top bits.
      outputStream.write(Game.relx / 256);
      outputStream.write(Game.relx % 256);
      outputStream.write(Game.rely / 256);
      outputStream.write(Game.rely % 256);
      outputStream.write(Game.skin);
      outputStream.write(Game.p1.animFrame);
      outputStream.write(Game.p1.animRow);
      outputStream.write(Game.p1.it);
      outputStream.write(Game.p1.tiny);
      
      outputStream.write(otherPlayerNumMessage);
      outputStream.write(otherPlayerCommand);
      
      // Zeroing after the send means a queued message or command goes out in exactly one record.
      if(otherPlayerCommand != 0 || otherPlayerNumMessage != 0)
      {
        otherPlayerCommand = 0;
        otherPlayerNumMessage = 0;
      }
    } catch (Exception e)
    {
    }
  }
  void readInOtherPlayerData()
  {
    int numPlayers = 0;
    try
    {
      // On a read failure or end of stream the server is gone: no players are read and the loop
      // in run stops.
      numPlayers = inputStream.read();
    } catch (Exception e)
    {
      numPlayers = -1;
    }
    // With a negative count, the for loop below does not run either.
    if(numPlayers < 0)
      alive = false;
    if(socket.isConnected() == true && socket.isClosed() == false)
    {
    for(int x = 0; x < numPlayers; x++)
    {
      try
      {
        // Each player record is 10 bytes: number, x high and low, y high and low, skin, frame,
        // row, it and tiny.
        otherPlayerNum = inputStream.read();
        
        dataMult = inputStream.read();
        dataLeft = inputStream.read();
        otherPlayerx = dataMult * 256 + dataLeft;
        
        dataMult = inputStream.read();
        dataLeft = inputStream.read();
        otherPlayery = dataMult * 256 + dataLeft;
        
        otherPlayerSkin = inputStream.read();
        
        otherPlayerAnimFrame = inputStream.read();
        otherPlayerAnimRow = inputStream.read();
        otherPlayerItValue = inputStream.read();
        otherPlayerTinyValue = inputStream.read();
        
        // A record with either coordinate equal to 1 is read but not applied. That matches the
        // position of 1, 1 that clean sends.
        if(otherPlayerx != 1 && otherPlayery != 1)
        {
          // otherPlayerNum indexes Game.op directly, so it must be below that array's length.
          Game.op[otherPlayerNum].sendData(otherPlayerNum, otherPlayerx, otherPlayery, otherPlayerSkin, otherPlayerAnimFrame, otherPlayerAnimRow,
          otherPlayerItValue, otherPlayerTinyValue);
        }
        
      } catch (Exception e)
      {
        System.out.println("Error reading in other player data: " + e);
      }
    } 
    // The status byte follows the player records. A value of 1 makes the local player it and 2
    // makes it not it; both start the game timer. Any other value, including 0 or -1, changes
    // nothing.
    int itStatus = 0;
    try
    {
      itStatus = inputStream.read();
    } catch(Exception e){}
    if(itStatus == 1)
    {
      Game.alert.setMessage("You're it, go get them!");
      Game.alert.activate();
      Game.p1.it = 1;
      HudPanel.gameTimer.active = true;
    } else if(itStatus == 2)
    {
      Game.alert.setMessage("You're not it, run for it!");
      Game.alert.activate();
      Game.p1.it = 0;
      HudPanel.gameTimer.active = true;
    }
    
    } else
    {
      System.out.println("No longer can read in other player data, socket is closed.");
    }
  }
  
  void clean()
  {
    alive = false;
    try
    {
      // The final record has the same 11-byte layout: x as the bytes 0 and 1, that is 1, y
      // likewise, then zeros. The read after it waits for one byte, or for the end of the stream,
      // before the socket is closed.
      outputStream.write(0); 
      outputStream.write(1);
      outputStream.write(0); 
      outputStream.write(1);
      outputStream.write(0); 
      outputStream.write(0); 
      outputStream.write(0); 
      outputStream.write(0); 
      outputStream.write(0); 
      outputStream.write(0); 
      outputStream.write(0);
      inputStream.read();
      socket.close(); 
      System.out.println("Socket closed.");
    } catch(Exception e)
    {
      System.out.println("Error closing socket: " + e);
    }
    
      try
      {
        inputStream.close();
        System.out.println("input stream closed.");
      } catch(Exception e)
      {
        System.out.println("Error closing input stream: " + e);
      }
            
      try
      {
        outputStream.close();
        System.out.println("output stream closed.");
      } catch(Exception e)
      {
        System.out.println("Error closing output stream: " + e);
      }
      

    System.out.println("Cleaned.");
  }
  
}
