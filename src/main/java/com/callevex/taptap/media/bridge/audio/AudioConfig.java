/*
 * Holds four immutable audio settings (usage, content type, flags and capture policy) and turns
 * them into an Android AudioAttributes on demand. Instances come only from the nested Builder,
 * whose build passes its values to the private constructor. getAudioAttributes builds the platform
 * object on its first call and caches it. equals and hashCode compare only the four ints, so two
 * configs with the same values are equal whether or not either has built its attributes yet.
 */
package com.callevex.taptap.media.bridge.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

import androidx.annotation.Nullable;

import com.callevex.taptap.media.bridge.utils.PlayerUtils;

public final class AudioConfig {

  /** Usage for {@link android.media.AudioAttributes}. */
  public final int usage;
  /** Content type for {@link android.media.AudioAttributes}. */
  public final int contentType;
  /** Flags for {@link android.media.AudioAttributes}. */
  public final int flags;
  /** Capture policy for {@link android.media.AudioAttributes}. */
  public final int allowedCapturePolicy;
  /**
   * Cached result of getAudioAttributes; null until the first call and deliberately left out of
   * equals and hashCode.
   */
  @Nullable private AudioAttributes audioAttributes;

  /**
   * Builder for {@link com.callevex.taptap.media.bridge.audio.AudioConfig}.
   */
  public static final class Builder {

    private int contentType;
    private int usage;
    private int flags;
    private int allowedCapturePolicy;

    /**
     * Creates a new builder for {@link com.callevex.taptap.media.bridge.audio.AudioConfig}.
     */
    public Builder() {
      // Defaults used when a setter is not called; flags and allowedCapturePolicy have no setter
      // in this builder, so every built config keeps flags 0 and capture allowed by all.
      contentType = AudioAttributes.CONTENT_TYPE_UNKNOWN;
      flags = 0;
      usage = AudioAttributes.USAGE_MEDIA;
      allowedCapturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_ALL;
    }

    /**
     * See {@link android.media.AudioAttributes.Builder#setContentType(int)}
     */
    public Builder setContentType2(int contentType) {
      this.contentType = contentType;
      return this;
    }


    /**
     * See {@link android.media.AudioAttributes.Builder#setUsage(int)}
     */
    public Builder setUsage2(int usage) {
      this.usage = usage;
      return this;
    }


    /**
     * Creates an {@link com.callevex.taptap.media.bridge.audio.AudioConfig} instance with the
     * values from this builder.
     */
    public AudioConfig build() {
      // Argument order follows the private constructor (contentType, flags, usage, policy), not
      // the field order; since all four are ints, a swapped order would compile and silently mix
      // values.
      return new AudioConfig(contentType, flags, usage, allowedCapturePolicy);
    }
  }

  static {
    AudioConfig DEFAULT = new AudioConfig.Builder().build();
  }

  /**
   * AudioAttributes needs API 21; this annotation only silences the lint check and does not guard
   * the call at runtime.
   */
  @TargetApi(21)
  public AudioAttributes getAudioAttributes() {
    // Built once, after which every call returns the same instance.
    if (audioAttributes == null) {
      AudioAttributes.Builder builder = new AudioAttributes.Builder()
          .setContentType(contentType)
          .setFlags(flags)
          .setUsage(usage);
      // setAllowedCapturePolicy exists only from API 29, so on older releases the stored policy is
      // simply not applied.
      if (PlayerUtils.SDK_INT >= 29) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
      }
      audioAttributes = builder.build();
    }
    return audioAttributes;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || AudioConfig.class != o.getClass()) {
      return false;
    }
    AudioConfig other = (AudioConfig) o;
    return this.contentType == other.contentType
        && this.flags == other.flags
        && this.usage == other.usage
        && allowedCapturePolicy == other.allowedCapturePolicy;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, in the usual 31-multiplier form, so equal
    // configs always produce equal hashes.
    int result = 17;
    result = 31 * result + contentType;
    result = 31 * result + flags;
    result = 31 * result + usage;
    result = 31 * result + allowedCapturePolicy;
    return result;
  }

  private AudioConfig(
      int contentType,
      int flags,
      int usage,
      int allowedCapturePolicy) {
    this.contentType = contentType;
    this.flags = flags;
    this.usage = usage;
    this.allowedCapturePolicy = allowedCapturePolicy;
  }
}
