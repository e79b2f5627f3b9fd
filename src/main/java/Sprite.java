public final class Sprite {
	private RaceGame game;
private boolean active;
int offset;
private int x;
private int velocity;
private int acceleration;
private int deceleration;
byte type;
private int maxVelocity=17;
private int minVelocity=0;
private int frameCounter;
private boolean rising;
private static int actualBombs=0;
 public Sprite(RaceGame game,byte type)
 {
  this.game=game;
  this.type=type;
  offset=0;
  velocity=0;
  acceleration=0;
  deceleration=0;
  frameCounter=0;
  rising=true;
  active=false;
 }

 public final void update()
{
if(!active) return ;
frameCounter++;
// When rising is true the velocity falls by deceleration every fifth frame, floored at minVelocity;
// otherwise it rises by acceleration every second frame, capped at maxVelocity.
if(rising)
{if(frameCounter%5==0)
 velocity-=deceleration;
if(velocity<minVelocity)
velocity=minVelocity;}
 else { if(frameCounter%2==0)
velocity+=acceleration;
if(velocity>maxVelocity)
velocity=maxVelocity;}
 if(game.hit&&game.cy<15)
 { velocity=0;}

// Horizontal movement depends on type: 4 moves by its own velocity, 2 drifts back three units per
// frame, and 1 and 3 move relative to a base scroll of 7, so a velocity of 7 holds them still.
if(type==4) 
{
offset+=velocity;
}
else if (type==2)
{
 offset-=3;
if(offset<0)
{
// actualBombs is static, so every type 2 sprite adds to one shared count; at 35 the sprite is
// parked at 250 and the count restarts.
actualBombs++;
   if(game.retry)
  {active=false;
  game.retry=false;
  }
 if(actualBombs==35)
  {offset=250;
actualBombs=0;}
  
}

}
else  if(!game.atEdge&&(type==1 || type==3))
 {
 offset+=velocity-7;
 }

 else if(game.atEdge&&(type==1||type==3||type==4))
 { if(type== 4)
{offset=0;}
else
{
offset=0;
 }
 }

else 
{
 offset+=velocity-7;}
 // Past 250 a type 0 sprite wraps to 0; any other type is deactivated and parked just above its
 // image height so it can re-enter.
 if(offset>250)
{ if(type==0)
      {
        offset=0;
                       
       }
 else
 {active=false;
  switch(type)
  {case 1: offset=0-game.car1Image.getHeight();break;
   case 2: offset=0-game.car2Image.getHeight();break;
 case 3: offset=0-game.car3Image.getHeight();break;
 case 4: offset=-20;break;}
            
 }
}
// Below -70 the same parking happens, but types 1 to 3 return at once while type 4 still falls
// through to the end.
if(offset< -70)
{ if(type==0)
      {
       }
             else
 {active=false;
  switch(type)
  {case 1: offset=0-game.car1Image.getHeight();return ;
   case 2: offset=0-game.car2Image.getHeight();return ;
 case 3: offset=0-game.car3Image.getHeight();return ;
 case 4: offset=-20;break;
  }
 }
}
}

 public final void setRising(boolean c)
{
rising=c;
}
 public final void setVelocity(int i)
{velocity=i;
}
 public final int getVelocity()
{return
 velocity;
}
 // the argument is ignored; acceleration is always 1
 public final void startAccel(int acceleration)
{this.acceleration=1;
}
 public final void setDecelStep(int i)
{
this.deceleration=i;
}
 public final void setOffset(int offset)
{
this.offset = offset;
}
 public final int getOffset()
{
return offset;
}
 public final int getX()
{
return x;
}
 public final void setX(int x)
{
this.x = x;
}
 /**
  * Clamped to 0..17; for example 20 becomes 17 and -3 becomes 0.
  */
 public final void setMaxVelocity(int maxVelocity)
{
this.maxVelocity=maxVelocity;
 if( maxVelocity>17)
this.maxVelocity= 17;
 if(maxVelocity<0)
this.maxVelocity= 0;

}
 public final int getMaxVelocity()
{return maxVelocity;
}
 /**
  * Only the lower bound is clamped, so anything below -4 becomes -4 and there is no upper limit.
  */
 public final void setMinVelocity(int minVelocity)
{
this.minVelocity = minVelocity;
if(minVelocity<-4)
this.minVelocity=-4;
}
 public final boolean isActive()
{
return active;
}
 public final void setActive(boolean z)
{
this.active = z;
}
}
