// Stand-in for the AppLovin SDK's configuration (an ad service that can't be had here): the
// project reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
