package expo.modules.pcmstreamplayer;

public final class R {
  private R() {}
}
