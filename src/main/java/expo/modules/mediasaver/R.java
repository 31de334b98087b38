package expo.modules.mediasaver;

public final class R {
  private R() {}
}
