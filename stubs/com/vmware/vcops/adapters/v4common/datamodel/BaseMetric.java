// Stand-in for the vendor SDK's data-model base class BaseMetric, which no registry serves.
package com.vmware.vcops.adapters.v4common.datamodel;

public class BaseMetric
{
}
