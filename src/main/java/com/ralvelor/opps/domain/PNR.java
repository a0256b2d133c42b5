package com.ralvelor.opps.domain;

/**
 * A booking record (PNR) as the order side hands it over; the 517NA service reads it.
 */
public class PNR {
}
