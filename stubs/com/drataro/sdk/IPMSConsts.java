// Stand-in for the PMS SDK's constants interface (vendor SDK, not served): its classes implement it; none of its
// constants is used.
package com.drataro.sdk;

public interface IPMSConsts {
}
