package com.dormetia.webservice.version2_0.getpolicydata;

/** A policy of the supplier, as the policy pages carry it: the same fields as a flight query's. */
public class PolicyData extends com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData {
}
