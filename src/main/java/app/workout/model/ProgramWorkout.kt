/*
 * Serializable pair of program and workout names, both empty strings until set.
 */
package app.workout.model

import java.io.Serializable

class ProgramWorkout : Serializable {

    var program: String = ""
    var workout: String = ""

    constructor() {}

    constructor(program: String, workout: String) {
        this.program = program
        this.workout = workout
    }

}
