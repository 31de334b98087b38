package titlebarkit;

/** A title-bar item that builds its own views. */
public interface TitleBarTemplate {
    void initView();
}
