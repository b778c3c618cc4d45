package com.ironsource.mediationsdk.impressionData;

/** Stand-in for IronSource's impression-level revenue data (the network is not rebuilt here). */
public class ImpressionData {
}
