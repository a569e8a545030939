/*
 * Stand-in for the app's native watch program (libvideowatch.so, started by path from the app's
 * native folder): it goes to the background, the started process exits at once, and the daemon
 * answers the app's commands on the local socket "video_watch". Each command and reply is its
 * text after two little-endian length bytes. ping, update, updateParams, set_browsers and watch
 * answer 0; check answers 1 while a watch is set (0 otherwise); stop_watch clears it. It watches
 * nothing and opens nothing.
 * The host (Robolectric) has no abstract socket namespace: the socket is the file "video_watch"
 * beside this program, where the host's LocalSocket looks for abstract names. Unlike the real
 * program it ends with the app's process that started it, so that no run leaves it behind.
 */
#include <errno.h>
#include <poll.h>
#include <signal.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/un.h>

#define MAX_CLIENTS 8

static int watching = 0;

static int read_full(int fd, char *buf, int len) {
    int got = 0;
    while (got < len) {
        int n = (int) read(fd, buf + got, len - got);
        if (n <= 0) {
            return -1;
        }
        got += n;
    }
    return 0;
}

static void reply(int fd, const char *text) {
    unsigned char head[2];
    int len = (int) strlen(text);
    head[0] = len & 0xff;
    head[1] = (len >> 8) & 0xff;
    if (write(fd, head, 2) == 2) {
        (void) write(fd, text, len);
    }
}

/* Answers one command of the client; -1 when the client is gone or speaks out of turn. */
static int serve(int fd) {
    unsigned char head[2];
    char cmd[1025];
    int len;
    if (read_full(fd, (char *) head, 2) != 0) {
        return -1;
    }
    len = head[0] | head[1] << 8;
    if (len < 1 || len > 1024 || read_full(fd, cmd, len) != 0) {
        return -1;
    }
    cmd[len] = 0;
    if (strncmp(cmd, "watch ", 6) == 0) {
        watching = 1;
        reply(fd, "0");
    } else if (strcmp(cmd, "check") == 0) {
        reply(fd, watching ? "1" : "0");
    } else if (strcmp(cmd, "stop_watch") == 0) {
        watching = 0;
        reply(fd, "0");
    } else if (strcmp(cmd, "ping") == 0 || strncmp(cmd, "update", 6) == 0
               || strncmp(cmd, "set_browsers ", 13) == 0) {
        reply(fd, "0");
    } else {
        reply(fd, "-1");
    }
    return 0;
}

int main(int argc, char **argv) {
    struct sockaddr_un addr;
    struct pollfd fds[MAX_CLIENTS + 1];
    pid_t app = getppid();
    char *slash;
    int server, n = 1, probe;
    (void) argc;
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    slash = strrchr(argv[0], '/');
    if (slash == NULL || (size_t) (slash - argv[0]) + sizeof("/video_watch") > sizeof(addr.sun_path)) {
        return 1;
    }
    memcpy(addr.sun_path, argv[0], slash - argv[0]);
    strcat(addr.sun_path, "/video_watch");
    /* another daemon already answers */
    probe = socket(AF_UNIX, SOCK_STREAM, 0);
    if (probe < 0 || connect(probe, (struct sockaddr *) &addr, sizeof(addr)) == 0) {
        return 1;
    }
    close(probe);
    if (fork() != 0) {
        return 0;
    }
    setsid();
    signal(SIGPIPE, SIG_IGN);
    unlink(addr.sun_path);
    server = socket(AF_UNIX, SOCK_STREAM, 0);
    if (server < 0 || bind(server, (struct sockaddr *) &addr, sizeof(addr)) != 0 || listen(server, 4) != 0) {
        return 1;
    }
    fds[0].fd = server;
    fds[0].events = POLLIN;
    for (;;) {
        int i;
        if (poll(fds, n, 1000) == 0) {
            if (app > 1 && kill(app, 0) != 0 && errno == ESRCH) {
                unlink(addr.sun_path);
                return 0;
            }
            continue;
        }
        for (i = n - 1; i > 0; i--) {
            if (fds[i].revents != 0 && serve(fds[i].fd) != 0) {
                close(fds[i].fd);
                fds[i] = fds[--n];
            }
        }
        if (fds[0].revents & POLLIN) {
            int fd = accept(server, NULL, NULL);
            if (fd >= 0 && n <= MAX_CLIENTS) {
                fds[n].fd = fd;
                fds[n].events = POLLIN;
                n++;
            } else if (fd >= 0) {
                close(fd);
            }
        }
    }
}
