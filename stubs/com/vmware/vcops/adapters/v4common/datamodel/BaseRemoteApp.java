// Stand-in for the vendor SDK's data-model base class BaseRemoteApp, which no registry serves.
package com.vmware.vcops.adapters.v4common.datamodel;

public class BaseRemoteApp
{
}
