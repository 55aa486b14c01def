/*
 * Advances a damped spring toward targetPosition each time getInterpolation is called, integrating
 * from the previous input to the new one and returning the new position. State lives in public
 * fields: position and velocity are updated in place, startInput remembers the last input, and
 * reflectMode can bounce the position off 0 and 1. isAtRest decides whether the motion has
 * settled.
 */
package unnamed;

public final class SpringInterpolator implements Interpolator3 {
   /**
    * Bit 1 reflects positions below 0 and bit 2 reflects positions above 1; a value of 0 or less
    * disables both.
    */
   public int reflectMode;
   public float position;
   public float startInput;
   public float velocity;
   public double stiffness;
   public double velocityDamping;
   public double targetPosition;
   public float settleThreshold;
   public float mass;

   @Override
   public final float getVelocity() {
      return 0.0F;
   }

   @Override
   public final boolean isAtRest() {
      // Compares sqrt((k*x*x + m*v*v)/k) with settleThreshold. That quantity is the displacement
      // the spring would reach if all its energy were potential. Example: k 100, m 1, x 0.01 and v
      // 0 give 0.01.
      double displacement = this.position - this.targetPosition;
      double stiffness = this.stiffness;
      double velocity = this.velocity;
      return Math.sqrt((stiffness * displacement * displacement + velocity * velocity * this.mass) / stiffness) <= this.settleThreshold;
   }

   @Override
   public final float getInterpolation(float input) {
      double elapsed = input - this.startInput;
      double stiffness = this.stiffness;
      double damping = this.velocityDamping;
      // Derives the sub-step count from the natural frequency sqrt(k/m) and the elapsed input.
      // Example: a frequency of 10 and an elapsed input of 0.1 give 9 / 4 + 1 = 3.25, which
      // truncates to 3 steps.
      int steps = (int)(9.0D / (Math.sqrt(stiffness / this.mass) * elapsed * 4.0D) + 1.0D);
      double step = elapsed / steps;

      // midpoint integration of the spring, split into sub-steps
      for(int n = 0; n < steps; n++) {
         double position = this.position;
         double target = this.targetPosition;
         double velocity = this.velocity;
         double mass = this.mass;
         // Velocity at the half step, from the acceleration (-k(x - target) - c v) / mass.
         double midVelocity = (-stiffness * (position - target) - damping * velocity) / mass * step / 2.0D + velocity;
         // Velocity change over the whole step, using the acceleration at the midpoint position
         // and midpoint velocity.
         double deltaVelocity = (-(step * midVelocity / 2.0D + position - target) * stiffness - midVelocity * damping) / mass * step;
         float newVelocity = this.velocity = (float)(velocity + deltaVelocity);
         // Position advances by the average of the start and end velocities.
         float newPosition = (float)((deltaVelocity / 2.0D + velocity) * step + position);
         this.position = newPosition;
         int mode = this.reflectMode;
         if(mode > 0) {
            // Reflection mirrors the position and reverses the velocity; with bit 2, for example,
            // a position of 1.2 becomes 0.8.
            if(newPosition < 0.0F && (mode & 1) == 1) {
               this.position = -newPosition;
               this.velocity = -newVelocity;
            }

            float current = this.position;
            if(current > 1.0F && (mode & 2) == 2) {
               this.position = 2.0F - current;
               this.velocity = -this.velocity;
            }
         }
      }

      // Storing the input makes the next call integrate only the new interval, so inputs are
      // expected in increasing order.
      this.startInput = input;
      return this.position;
   }
}
