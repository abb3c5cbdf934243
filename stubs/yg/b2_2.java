// Stand-in for kotlinx.coroutines' internal Waiter (obfuscated name): a(segment, index) is its invokeOnCancellation.
package yg;

import kotlinx.coroutines.internal.Segment;

public interface b2_2 {

  void a(Segment<?> segment, int index);
}
