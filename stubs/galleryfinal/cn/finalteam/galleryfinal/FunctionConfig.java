// Stand-in for GalleryFinal (cn.finalteam:galleryfinal) : FunctionConfig, the picker options (the callers only pass it on)
package cn.finalteam.galleryfinal;

public class FunctionConfig {
}
