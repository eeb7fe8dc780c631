// Stand-in for the AdAm SDK's error code, which can't be had here: the stand-in AdView never fails.
package net.daum.adam.publisher.impl;

public class AdError {
}
