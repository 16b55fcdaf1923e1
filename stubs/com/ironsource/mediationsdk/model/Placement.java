// Stand-in for the IronSource ads SDK's ad placement: no member is read.
package com.ironsource.mediationsdk.model;

public class Placement {
}
