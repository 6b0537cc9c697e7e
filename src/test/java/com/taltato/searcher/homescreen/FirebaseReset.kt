package com.taltato.searcher.homescreen

import com.google.firebase.FirebaseApp

/** Drops the Firebase app of an earlier test's Application, so that AppHost.launch() starts it for this one. */
fun resetFirebase() = FirebaseApp.clearInstancesForTest()
