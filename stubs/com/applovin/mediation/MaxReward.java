// Stand-in for the AppLovin MAX SDK's MaxReward (an ad service that can't be had here): the project
// calls none of its members.
package com.applovin.mediation;

public interface MaxReward {
}
