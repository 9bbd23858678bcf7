class Main
{
  public static void main(String[] args)
  {
    // Constructing Game builds and starts the whole game.
    new Game();
  }
}
