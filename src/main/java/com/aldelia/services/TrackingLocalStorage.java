package com.aldelia.services;

// The service a Condition belongs to; Condition only keeps it.
class TrackingLocalStorage {
}
