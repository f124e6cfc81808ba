// Stand-in for Firestore's Source: where a read is served from (the stand-in has one local database).
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
