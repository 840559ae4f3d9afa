package unnamed;

class TaskThread extends Thread {
  private final XletApplication application;

  TaskThread(XletApplication application, String name) {
    super(name);
    this.application = application;
  }

  public void run() {
    try {
      Logger.log(1, "start run");
      application.runApplication();
    } finally {
      // Logged even when runApplication throws.
      Logger.log(1, "end run");
    }
  }
}
