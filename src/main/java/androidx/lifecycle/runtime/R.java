package androidx.lifecycle.runtime;

final public class R {

  private R() {}

  final public static class id {

    public static int view_tree_lifecycle_owner;

    static {
      view_tree_lifecycle_owner = 2131362836;
    }

    private id() {}
  }
}
