// Stand-in for SmartAnimation (com.podcopic.animationlib): the animation kinds played by StartSmartAnimation.
package com.podcopic.animationlib.library;

public enum AnimationType {
    ShakeBand,
    Flash
}
