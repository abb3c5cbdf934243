// Stand-in for APNG4Android's Loader (R8 renamed it): the source of an animation's bytes.
package loader;

public interface FrameLoader extends com.github.penfeizhou.animation.loader.Loader {
}
