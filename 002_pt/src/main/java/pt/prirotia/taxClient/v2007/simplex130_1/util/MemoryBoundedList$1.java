package pt.prirotia.taxClient.v2007.simplex130_1.util;

// Marker type that selects the public constructors of MemoryBoundedList's helper classes.
public class MemoryBoundedList$1 {}
