// Stand-in for the BzSDK host framework, which is not to be had here.
package com.bzsuper.sdk;

public class SDKParams {
}
