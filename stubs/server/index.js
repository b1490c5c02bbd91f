// Parse backend for the app: parse-server on PostgreSQL, plus the billing and Dropbox stand-in routes.
// Started by start.sh with the working directory in .data (uploaded files go to .data/files).
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const pgPort = Number(process.env.PG_PORT || 5433);
const serverURL = `http://127.0.0.1:${port}/parse`;

const parseServer = new ParseServer({
  appId: process.env.PARSE_APP_ID || 'pstrykamy',
  masterKey: process.env.PARSE_MASTER_KEY || 'pstrykamy-master',
  // No clientKey: with one set, the Android SDK's requests are refused as unauthorized.
  databaseURI: process.env.DATABASE_URI || `postgres://parse@127.0.0.1:${pgPort}/pstrykamy`,
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  serverURL,
  publicServerURL: serverURL,
  appName: 'Pstrykamy',
  filesAdapter: new FSFilesAdapter(),
  emailAdapter: require('./mail'),
  allowClientClassCreation: true,
  // New users are publicly readable, so the app can count users by e-mail while logged out.
  enforcePrivateUsers: false,
  // A reset for an e-mail that no account has is refused, so the app can say so.
  passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
});

const app = express();
app.use('/heroku', require('./heroku'));
app.use('/dropbox', require('./dropbox'));
app.use('/pages', express.static(path.join(__dirname, 'public')));

parseServer.start().then(() => {
  app.use('/parse', parseServer.app);
  app.listen(port, '127.0.0.1', () => console.log(`Parse server on ${serverURL}`));
}).catch(err => {
  console.error(err);
  process.exit(1);
});
