/*
 * Stand-in for the Unity engine's native host activity (com.unity3d.player). The engine's own runs
 * on a NativeActivity and its native library; this one is the same host as UnityPlayerActivity.
 */
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
